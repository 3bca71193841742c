/*
 * Callback that receives the AnchorInfo of a newly selected anchor.
 */
package room.view;

import entity.AnchorInfo;

public interface OnAnchorSelectedListener {
    void onAnchorSelected(AnchorInfo anchorInfo);
}
