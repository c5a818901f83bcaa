/*
 * Callback that delivers a single String result to its implementer.
 */
package Cysaren.Dual.Ext;

public interface StringCallback {

	void onResult(String result);

}
