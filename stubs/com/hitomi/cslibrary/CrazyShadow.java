// Small working replacement for the unavailable CrazyShadow library, written from the app's calls.
package com.hitomi.cslibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Gives a view a rounded background of the given colour and lifts it by the shadow radius, so
 * the platform draws the shadow (elevation). Direction and implementation names are accepted
 * but the platform shadow always falls below the view.
 */
public class CrazyShadow {

    public static class Builder {
        private float shadowRadius;
        private float corner;
        private int background;

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setDirection(int direction) {
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setCorner(float corner) {
            this.corner = corner;
            return this;
        }

        public Builder setBackground(int color) {
            this.background = color;
            return this;
        }

        public Builder setImpl(String impl) {
            return this;
        }

        public CrazyShadow action(View view) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(background);
            bg.setCornerRadius(corner);
            view.setBackground(bg);
            view.setElevation(shadowRadius);
            return new CrazyShadow();
        }
    }
}
