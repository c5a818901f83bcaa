/*
 * Holds a contact's raw id, contact id, display name and sort key, each starting empty.
 */
package Cysaren.Dual.Util;

public final class ContactSummary {

	public String rawId = "";
	public String contactId = "";
	public String displayName = "";
	public String sortKey = "";
}
