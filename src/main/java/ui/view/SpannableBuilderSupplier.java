package ui.view;

import android.text.SpannableStringBuilder;

import g.f.a.a_2;
import g.f.b.j_2;

/**
 * Stateless factory; INSTANCE is shared and every invoke returns a new, empty builder.
 */
final class SpannableBuilderSupplier extends j_2<SpannableStringBuilder> implements a_2<SpannableStringBuilder> {

   public static final SpannableBuilderSupplier INSTANCE = new SpannableBuilderSupplier();

   SpannableBuilderSupplier() {
      super(0);
   }

   public final SpannableStringBuilder invoke() {
      return new SpannableStringBuilder();
   }
}
