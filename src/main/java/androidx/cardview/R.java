package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int cardBackgroundColor = 0x7f04009a;
        public static int cardCornerRadius = 0x7f04009b;
        public static int cardElevation = 0x7f04009c;
        public static int cardMaxElevation = 0x7f04009e;
        public static int cardPreventCornerOverlap = 0x7f04009f;
        public static int cardUseCompatPadding = 0x7f0400a0;
        public static int cardViewStyle = 0x7f0400a1;
        public static int contentPadding = 0x7f040140;
        public static int contentPaddingBottom = 0x7f040141;
        public static int contentPaddingLeft = 0x7f040143;
        public static int contentPaddingRight = 0x7f040144;
        public static int contentPaddingTop = 0x7f040146;
    }

    public static final class color {
        private color() {}

        public static int cardview_dark_background = 0x7f0600c2;
        public static int cardview_light_background = 0x7f0600c3;
        public static int cardview_shadow_end_color = 0x7f0600c4;
        public static int cardview_shadow_start_color = 0x7f0600c5;
    }

    public static final class dimen {
        private dimen() {}

        public static int cardview_compat_inset_shadow = 0x7f070054;
        public static int cardview_default_elevation = 0x7f070055;
        public static int cardview_default_radius = 0x7f070056;
    }

    public static final class style {
        private style() {}

        public static int Base_CardView = 0x7f130011;
        public static int CardView = 0x7f130121;
        public static int CardView_Dark = 0x7f130122;
        public static int CardView_Light = 0x7f130123;
    }

    public static final class styleable {
        private styleable() {}

        public static int CardView_android_minHeight = 1;
        public static int CardView_android_minWidth = 0;
        public static int CardView_cardBackgroundColor = 2;
        public static int CardView_cardCornerRadius = 3;
        public static int CardView_cardElevation = 4;
        public static int CardView_cardMaxElevation = 5;
        public static int CardView_cardPreventCornerOverlap = 6;
        public static int CardView_cardUseCompatPadding = 7;
        public static int CardView_contentPadding = 8;
        public static int CardView_contentPaddingBottom = 9;
        public static int CardView_contentPaddingLeft = 10;
        public static int CardView_contentPaddingRight = 11;
        public static int CardView_contentPaddingTop = 12;
        public static int[] CardView = {
                0x0101013f, 0x01010140, 0x7f04009a,
                0x7f04009b, 0x7f04009c, 0x7f04009e,
                0x7f04009f, 0x7f0400a0, 0x7f040140,
                0x7f040141, 0x7f040143, 0x7f040144,
                0x7f040146
        };
    }
}
