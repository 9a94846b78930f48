/*
 * Declares an empty class; an instance holds no data or behavior.
 */
package cn.welnovel.lhzm.dto;

public class LoginDto {
}
