package ui.dialog;

import java.util.Comparator;

import entity.GiftItem;

/**
 * Orders gifts by their phone sort id, smallest first. An id that is missing or not a number sorts
 * last.
 */
final class GiftSortComparator implements Comparator<GiftItem> {

    private static int sortId(GiftItem gift) {
        try {
            return Integer.parseInt(gift.PhoneSortID.trim());
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public int compare(GiftItem a, GiftItem b) {
        return Integer.compare(sortId(a), sortId(b));
    }
}
