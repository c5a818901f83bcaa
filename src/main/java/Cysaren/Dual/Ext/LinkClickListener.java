/*
 * Link-click callback: LinkSpan passes the tag name as type and the linked text as value.
 */
package Cysaren.Dual.Ext;

public interface LinkClickListener
{

    public void openPage(String type, String value);

}
