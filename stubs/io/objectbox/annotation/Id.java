// Stand-in for ObjectBox (io.objectbox.annotation.Id), written for this project: marks an entity's
// long id. The stand-in finds the id through EntityInfo.getIdProperty(), not through this mark.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Id {
}
