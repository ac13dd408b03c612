/*
 * Resolves an overlay style from view attributes. When one is set and not already applied, c wraps
 * the context in a new d built with that id, then force-applies the theme read from attrs on top.
 * a and b each read attributes and recycle their TypedArray before returning. When no overlay
 * applies, c returns the given context unchanged.
 */
package com.google.android.material.theme.a;

import a.a.n.d;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import b.a.a.a.b_2;

public class a_2 {
   private static final int[] a = new int[]{android.R.attr.theme, b_2.E};
   private static final int[] b_4 = new int[]{b_2.v};

   /**
    * Index 0 is android:theme and index 1 is the fallback, matching the array order. For example,
    * an unset theme with the fallback set to X returns X, and both unset returns 0.
    */
   private static int a(Context context, AttributeSet attrs) {
      TypedArray array = context.obtainStyledAttributes(attrs, a);
      int themeId = array.getResourceId(0, 0);
      int fallbackThemeId = array.getResourceId(1, 0);
      array.recycle();
      if (themeId == 0) {
         themeId = fallbackThemeId;
      }

      return themeId;
   }

   private static int b(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      TypedArray array = context.obtainStyledAttributes(attrs, b_4, defStyleAttr, defStyleRes);
      int overlayId = array.getResourceId(0, 0);
      array.recycle();
      return overlayId;
   }

   // Wraps the context in the overlay theme unless it already carries that theme.
   public static Context c(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      int overlayId = b(context, attrs, defStyleAttr, defStyleRes);
      boolean alreadyApplied;
      // Skips wrapping when the context is already a d whose c() equals the overlay id.
      if (context instanceof d && ((d)context).c() == overlayId) {
         alreadyApplied = true;
      } else {
         alreadyApplied = false;
      }

      if (overlayId != 0 && !alreadyApplied) {
         d themed = new d(context, overlayId);
         // A zero theme skips applyStyle, so only the overlay applies.
         int themeId = a(context, attrs);
         if (themeId != 0) {
            themed.getTheme().applyStyle(themeId, true);
         }

         context = themed;
      }

      return context;
   }
}
