/*
 * Declares a marker interface with no members.
 */
package TelreVo.core.common.core.core.value;

public interface EmptyHolder {
}
