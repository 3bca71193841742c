/*
 * Kotlin function object with no arguments that yields a new empty SpannableStringBuilder on each
 * call, shared through INSTANCE. super(0) declares that arity, and since invoke keeps no state,
 * one instance serves every caller.
 */
package ui.view;

import android.text.SpannableStringBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SpannableBuilderSupplier extends Lambda<SpannableStringBuilder> implements Function0<SpannableStringBuilder> {

   public static final SpannableBuilderSupplier INSTANCE = new SpannableBuilderSupplier();

   SpannableBuilderSupplier() {
      super(0);
   }

   public final SpannableStringBuilder invoke() {
      return new SpannableStringBuilder();
   }
}
