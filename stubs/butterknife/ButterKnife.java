// Stand-in for ButterKnife (its AAR needs support-library AARs that Maven Central lacks). It binds by
// reflection at run time what the real one binds with generated code.
package butterknife;

import android.app.Activity;
import android.widget.AdapterView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ButterKnife {

    // Sets each @BindView field to its view and wires each @OnItemClick / @OnItemLongClick method
    // to its lists.
    public static void bind(Activity target) {
        for (Field field : target.getClass().getDeclaredFields()) {
            BindView bindView = field.getAnnotation(BindView.class);
            if (bindView != null) {
                field.setAccessible(true);
                try {
                    // Private fields are set here too; ButterKnife itself rejects private
                    // @BindView fields.
                    field.set(target, target.findViewById(bindView.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Handlers always get exactly (list, position) here, while ButterKnife lets them take
        // other parameter sets; any other signature makes invoke throw.
        for (Method method : target.getClass().getDeclaredMethods()) {
            method.setAccessible(true);
            OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
            if (onItemClick != null) {
                for (int id : onItemClick.value()) {
                    AdapterView<?> list = target.findViewById(id);
                    list.setOnItemClickListener((parent, view, position, rowId) ->
                            call(method, target, parent, position));
                }
            }
            OnItemLongClick onItemLongClick = method.getAnnotation(OnItemLongClick.class);
            if (onItemLongClick != null) {
                for (int id : onItemLongClick.value()) {
                    AdapterView<?> list = target.findViewById(id);
                    list.setOnItemLongClickListener((parent, view, position, rowId) ->
                            (Boolean) call(method, target, parent, position));
                }
            }
        }
    }

    private static Object call(Method method, Object target, AdapterView<?> parent, int position) {
        try {
            return method.invoke(target, parent, position);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
