/*
 * Runs on the UI thread after ContactsLoadThread finishes and, only when contacts were loaded,
 * wraps them in a ContactAdapter and attaches it; otherwise the list keeps no adapter.
 */
package Cysaren.Dual.fragment;

final class AdapterSetupRunnable implements Runnable {
	private final ContactsLoadThread loadThread;
	AdapterSetupRunnable(ContactsLoadThread loadThread) {
		this.loadThread = loadThread;
	}
	@Override
	public void run() {
		if (loadThread.fragment.contacts.size() > 0) {
			loadThread.fragment.adapter = new ContactAdapter(loadThread.fragment, loadThread.fragment.contacts);
			loadThread.fragment.listView.setAdapter(loadThread.fragment.adapter);
		}
	}
}
