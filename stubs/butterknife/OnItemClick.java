// Stand-in for ButterKnife's @OnItemClick: the method gets (AdapterView, position) on an item click
// in the lists with these ids.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnItemClick {
    int[] value();
}
