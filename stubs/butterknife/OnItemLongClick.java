// Stand-in for ButterKnife's @OnItemLongClick: the method gets (AdapterView, position) on an item
// long click in the lists with these ids, and returns whether it consumed it.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnItemLongClick {
    int[] value();
}
