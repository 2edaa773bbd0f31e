// Stand-in for the ORM's table annotation that R8 renamed b.d.a.b.g (the library is unidentified): the table name.
package b.d.a.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface g {
    String value();
}
