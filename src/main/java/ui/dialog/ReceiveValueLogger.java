/*
 * Function object holding a received web value; invoking it writes the value to the log under
 * GiftDialog's tag and returns Unit.
 */
package ui.dialog;

import app.common.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReceiveValueLogger extends Lambda implements Function0 {
    final ReceiveValueCallback holder;
    final String value;

     ReceiveValueLogger(ReceiveValueCallback holder, String value) {
         super(0);
         this.holder = holder;
         this.value = value;
    }

    @Override
    public Object invoke() {
        logValue();
        return Unit.INSTANCE;
    }

    public final void logValue() {
        // The message is "onReceiveValue:" followed by the value; a null value appears as the text
        // null.
        Logger.log(holder.host.getTag(),"onReceiveValue:" + value);

    }
}
