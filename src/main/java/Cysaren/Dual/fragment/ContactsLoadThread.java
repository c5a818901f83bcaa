package Cysaren.Dual.fragment;

final class ContactsLoadThread extends Thread {
	final ContactListFragment fragment;
	ContactsLoadThread(ContactListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		super.run();
		try {
			fragment.handler.post(new AdapterSetupRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
