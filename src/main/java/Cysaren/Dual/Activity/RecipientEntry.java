/*
 * Holds one bulk SMS recipient: its name and number, both starting empty, and a selected flag
 * starting false.
 */
package Cysaren.Dual.Activity;

public final class RecipientEntry {
	final MulSmsActivity activity;
	public String name;
	public String number;
	public boolean selected;

	public RecipientEntry(MulSmsActivity mulSmsActivity) {
		this.name = "";
		this.number = "";
		this.selected = false;
		this.activity = mulSmsActivity;
	}
}
