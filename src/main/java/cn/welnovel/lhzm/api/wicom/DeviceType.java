/*
 * Marker annotation for methods with no members, kept only in source and discarded by the
 * compiler.
 */
package cn.welnovel.lhzm.api.wicom;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface DeviceType {
}
