package com.fenrobex.sos;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_launcher = 2131165353;
        private drawable() {}
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        private layout() {}
    }

    public static final class id {
        public static int badgeCircle = 2131230803;
        public static int badgeGlowRing = 2131230804;
        public static int btnSosHold = 2131230812;
        public static int btnStopSafe = 2131230813;
        public static int cardContainer = 2131230816;
        public static int dropdownTrigger = 2131230871;
        public static int etMobile = 2131230886;
        public static int holdProgressBar = 2131230916;
        public static int hudContainer = 2131230920;
        public static int hudTileBat = 2131230921;
        public static int hudTileCam = 2131230922;
        public static int hudTileGps = 2131230923;
        public static int layoutActiveView = 2131230941;
        public static int layoutFormView = 2131230942;
        public static int mobileInputBox = 2131230980;
        public static int telemetryCard = 2131231141;
        public static int topStatusPill = 2131231165;
        public static int tvCountryPrefix = 2131231178;
        public static int tvDigitCounter = 2131231179;
        public static int tvDropdownBadge = 2131231180;
        public static int tvHoldHint = 2131231181;
        public static int tvHudBattery = 2131231182;
        public static int tvLiveCoords = 2131231183;
        public static int tvLiveIncidentId = 2131231184;
        public static int tvLiveInterval = 2131231185;
        public static int tvLivePings = 2131231186;
        public static int tvLiveStatus = 2131231187;
        public static int tvMainTitle = 2131231188;
        public static int tvSelectedEmoji = 2131231189;
        public static int tvSelectedSituation = 2131231190;
        public static int tvSubTitle = 2131231191;
        private id() {}
    }
}
