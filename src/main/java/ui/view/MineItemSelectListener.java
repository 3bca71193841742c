package ui.view;

import ui.adapter.MineFraAdapter;

/**
 * Passes a selected menu entry (its title and index among selectable entries) to the page listener.
 */
class MineItemSelectListener implements MineFraAdapter.OnItemSelectListener {
    final MineBodyView owner;

    MineItemSelectListener(MineBodyView view) {
        owner = view;
    }

    @Override
    public void onItemSelected(String title, int position) {
        if (owner.listener != null) {
            owner.listener.onMineItemClick(title, position);
        }
    }
}
