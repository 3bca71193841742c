/*
 * Records the tapped position as the dialog's selection and notifies the adapter, which rebinds
 * every row so only that position shows the selected icon, e.g. tapping row 3 after row 1 moves
 * the icon.
 */
package ui.dialog;

import android.view.View;
import android.widget.AdapterView;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
    final ReportDialog reportDialog;
    final ReportDialog.ReasonAdapter adapter;
    ReportItemClickListener(ReportDialog reportDialog, ReportDialog.ReasonAdapter adapter){
        this.reportDialog= reportDialog;
        this.adapter = adapter;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        reportDialog.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
