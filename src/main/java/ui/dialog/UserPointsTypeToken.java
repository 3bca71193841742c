/*
 * Gson type token for List<PointF>, used to read the first user template file.
 */
package ui.dialog;

import android.graphics.PointF;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserPointsTypeToken extends TypeToken<List<PointF>> {
    final GiftDrawDF dialog;


    UserPointsTypeToken(GiftDrawDF dialog) {
        super();
        this.dialog = dialog;
    }
}
