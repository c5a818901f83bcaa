/*
 * Declares no members, so it serves purely as a type name here.
 */
package Cysaren.Dual.Ext;

public interface ListItemCallback
{

}
