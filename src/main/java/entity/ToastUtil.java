/*
 * Package-private class with no members, usable only inside this package.
 */
package entity;

class ToastUtil {
}
