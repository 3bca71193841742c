/*
 * Gson type token for List<PointF>, used to read the second user template file.
 */
package ui.dialog;

import android.graphics.PointF;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserPointsTypeToken2 extends TypeToken<List<PointF>> {
    final GiftDrawDF dialog;


    UserPointsTypeToken2(GiftDrawDF dialog) {
        super();
        this.dialog = dialog;
    }
}
