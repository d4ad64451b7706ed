// Stand-in for ObjectBox (io.objectbox.annotation.Entity), written for this project: marks a
// stored class. The stand-in reads nothing from it.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
