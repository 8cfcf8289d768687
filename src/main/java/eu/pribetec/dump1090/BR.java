/*
 * Gives seventeen names each a distinct int constant, numbered one after another from 0 to 16, so
 * other code can refer to each entry by a fixed integer id.
 */
package eu.pribetec.dump1090;

public class BR {
        /**
         * Zero goes to _all, so no single named entry shares its id.
         */
        public static final int _all = 0;
            /**
             * From 1 on, ids follow the names' ASCII order, with capitals before lowercase.
             */
            public static final int _AllServicesRunning = 1;
                public static final int _IsMyBackgroundThreadRunning = 2;
                public static final int _IsRTLSDRDriverThreadReceiving = 3;
                public static final int _IsRTLSDRReceiverThreadRunning = 4;
            public static final int _NotoficationNewAirplaneAvaliable = 5;
            public static final int _exportActive = 6;
        public static final int _state_StartStopButton = 7;
        public static final int airportVM = 8;
        public static final int bottomSheetVM = 9;
        public static final int flugzeugPhotosVM = 10;
        public static final int generalSettingVM = 11;
        public static final int mapSettingVM = 12;
        public static final int mapsmenuVM = 13;
        public static final int mapsstatVM = 14;
        public static final int recyclerData = 15;
        public static final int viewModel = 16;
}
