package top.zenvorix;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int logo = 2131230861;

        private drawable() {
        }
    }

    public static final class id {
        public static final int FirstFragment = 2131296259;
        public static final int SecondFragment = 2131296267;
        public static final int action_FirstFragment_to_SecondFragment = 2131296269;
        public static final int action_SecondFragment_to_FirstFragment = 2131296270;
        public static final int display = 2131296368;
        public static final int layout_splash_container = 2131296421;
        public static final int nav_graph = 2131296894;
        public static final int textView = 2131296986;

        private id() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;

        private mipmap() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099690;
        public static final int colorPrimary = 2131099691;
        public static final int colorPrimaryDark = 2131099692;

        private color() {
        }
    }

    public static final class navigation {
        public static final int nav_graph = 2131623936;

        private navigation() {
        }
    }

    public static final class dimen {
        public static final int fab_margin = 2131165320;

        private dimen() {
        }
    }

    public static final class layout {
        public static final int activity_splash = 2131492892;
        public static final int display = 2131492910;

        private layout() {
        }
    }

    public static final class style {
        public static final int AppBarOverlay = 2131820551;
        public static final int NoActionBar = 2131820758;
        public static final int PopupOverlay = 2131820773;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755047;
        public static final int first_fragment_label = 2131755089;
        public static final int hello_first_fragment = 2131755090;
        public static final int hello_second_fragment = 2131755091;
        public static final int next = 2131755558;
        public static final int previous = 2131755564;
        public static final int second_fragment_label = 2131755566;
        public static final int title_activity_main = 2131755568;

        private string() {
        }
    }
}
