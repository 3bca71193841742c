package app;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

import ui.callback.Bounds;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ItemBoundsUtils {

    // for an index outside the list, extrapolates the bounds from the nearest item
    public static Bounds getItemBounds(List<Bounds> mBoundsList, int index){
        // With an empty list every index falls through to extrapolation, and the get below then
        // throws.
        if(index >= 0 && index <= mBoundsList.size()-1){
            return mBoundsList.get(index);
        }
        else{
            Bounds currentBounds = new Bounds();
            // Counts how many item widths to step past the nearest end. With size 5, index 7 is 3
            // widths past the last item, and index -2 is -2 widths from the first.
            int lastBoundIndex = index < 0 ? index : index - mBoundsList.size()+1;
            int firstBoundIndex = index < 0 ? 0 : mBoundsList.size()-1;
            Bounds lastBound = mBoundsList.get(firstBoundIndex);
            // Only bottom, right, rotation and scale move by those widths. top, left, height and
            // width are copied unchanged.
            currentBounds.bottom = lastBound.bottom+lastBound.getWidth()*lastBoundIndex;
            currentBounds.top = lastBound.top;
            currentBounds.right = lastBound.right+lastBound.getWidth()*lastBoundIndex;
            currentBounds.left = lastBound.left;
            currentBounds.rotation = lastBound.rotation+lastBound.getWidth()*lastBoundIndex;
            currentBounds.width = lastBound.width;
            currentBounds.scale = lastBound.scale+lastBoundIndex*lastBound.getWidth();
            currentBounds.height = lastBound.height;
            return currentBounds;
        }


    }
}
