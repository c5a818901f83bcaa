/*
 * Runs on the UI thread after GroupsLoadThread finishes and attaches a GroupAdapter over
 * groupItems only when at least one group was loaded; otherwise the list stays without an adapter.
 */
package Cysaren.Dual.fragment;

final class GroupAdapterSetupRunnable implements Runnable {
    
    private final GroupsLoadThread loadThread;
    
    GroupAdapterSetupRunnable(GroupsLoadThread loadThread) {
        this.loadThread = loadThread;
    }
    
    @Override
    public void run() {
        if (loadThread.fragment.groupItems.size() > 0) {
            loadThread.fragment.adapter = new GroupAdapter(loadThread.fragment, loadThread.fragment.groupItems);
            loadThread.fragment.listView.setAdapter(loadThread.fragment.adapter);
        }
    }

}
