/*
 * Describes a fixed catalogue of orbital slots, each pairing a display label with a longitude in
 * degrees, plus a mutable selected flag. ENTRIES holds the whole catalogue as shared instances.
 * toString returns the label, so any code that renders an entry as text shows just that label. The
 * only field that can change after construction is selected.
 */
package app.camera;

public final class SatellitePosition {
    /**
     * Position of this entry in ENTRIES: for every entry, ENTRIES[i].index equals i, so an index
     * can be used to look the entry back up (for example, ENTRIES[76].index is 76).
     */
    public final int index;
    /**
     * Display label, which may list several satellites separated by slashes. Labels are not
     * unique: two labels each appear at two different longitudes (indices 70 and 77, and 138 and
     * 139), so entries should be matched by index rather than by name.
     */
    public final String name;
    /**
     * Longitude in degrees, spanning -177.0 at index 0 to 180.0 at index 156. Values come from
     * float literals, so a value such as -43.09 is held as the nearest float rather than exactly;
     * comparisons need a tolerance rather than ==.
     */
    public final float longitude;
    /**
     * Starts false for every entry. Because ENTRIES instances are static and shared, setting it on
     * one entry is seen by every reader of the table, and it is never reset by this class.
     */
    public boolean selected = false;

    /**
     * Stores the arguments as given, with no range or null checks, so the caller must keep index,
     * name and longitude consistent. ENTRIES passes each index equal to its array position.
     */
    public SatellitePosition(int index, String name, float longitude) {
        this.index = index;
        this.name = name;
        this.longitude = longitude;
    }

    /**
     * Returns only the label, so two entries sharing a label, such as indices 70 and 77, print
     * identically even though their longitudes differ.
     */
    @Override
    public final String toString() {
        return name;
    }

    /**
     * Holds 157 entries sorted by strictly increasing longitude, so the slot nearest a given
     * longitude can be found by binary search on the longitude field. For example, 13.0 sits at
     * index 76, between 10.0 at index 75 and 14.0 at index 77. Gaps between neighbours are uneven,
     * from 0.2 degrees (1.8 to 2.0, or 108.0 to 108.2) up to 38 degrees (-177.0 to -139.0).
     * Nearest-slot logic around the date line must wrap: 180.0 and -177.0 are 3 degrees apart
     * around the globe but sit at opposite ends of the array. The final modifier fixes only the
     * array reference, so elements can still be replaced through ENTRIES[i] and selected flags
     * changed, and both are visible to all code using the table.
     */
    public static final SatellitePosition[] ENTRIES = {
        new SatellitePosition(0, "NSS 9", -177.0f),
        new SatellitePosition(1, "AMC 8", -139.0f),
        new SatellitePosition(2, "AMC 7", -137.0f),
        new SatellitePosition(3, "AMC 10", -135.0f),
        new SatellitePosition(4, "Galaxy 12", -133.0f),
        new SatellitePosition(5, "AMC 11", -131.0f),
        new SatellitePosition(6, "Ciel 2", -129.0f),
        new SatellitePosition(7, "Galaxy 13/Horizons 1", -127.0f),
        new SatellitePosition(8, "AMC 21/Galaxy 14", -125.0f),
        new SatellitePosition(9, "Galaxy 18", -123.0f),
        new SatellitePosition(10, "EchoStar 9/Galaxy 23", -121.0f),
        new SatellitePosition(11, "Anik F3/DirecTV 7S/EchoStar 14", -119.0f),
        new SatellitePosition(12, "SatMex 5", -116.8f),
        new SatellitePosition(13, "SatMex 6", -113.0f),
        new SatellitePosition(14, "Anik F2", -111.1f),
        new SatellitePosition(15, "DirecTV 5/EchoStar 10/11", -110.0f),
        new SatellitePosition(16, "Anik F1/F1R", -107.3f),
        new SatellitePosition(17, "AMC 15/18", -105.0f),
        new SatellitePosition(18, "AMC 1/Spaceway 1 & DirecTV 10/12", -103.0f),
        new SatellitePosition(19, "DirecTV 4S/8/SES 1", -101.0f),
        new SatellitePosition(20, "Galaxy 16/Spaceway 2 & DirecTV 11", -99.2f),
        new SatellitePosition(21, "Galaxy 19", -97.0f),
        new SatellitePosition(22, "Galaxy 3C/Spaceway 3", -95.0f),
        new SatellitePosition(23, "Galaxy 25", -93.1f),
        new SatellitePosition(24, "Galaxy 17/Nimiq 1", -91.0f),
        new SatellitePosition(25, "Galaxy 28", -89.0f),
        new SatellitePosition(26, "AMC 3", -87.0f),
        new SatellitePosition(27, "AMC 16", -85.0f),
        new SatellitePosition(28, "Brasilsat-B3", -84.0f),
        new SatellitePosition(29, "AMC 9", -83.0f),
        new SatellitePosition(30, "Nimiq 4", -82.0f),
        new SatellitePosition(31, "AMC 2/5", -79.0f),
        new SatellitePosition(32, "Simon Bolivar", -78.0f),
        new SatellitePosition(33, "EchoStar 1/4/8", -77.0f),
        new SatellitePosition(34, "Brasilsat-B1", -75.0f),
        new SatellitePosition(35, "Horizons 2", -74.0f),
        new SatellitePosition(36, "DirecTV 1R/Nimiq 5", -72.5f),
        new SatellitePosition(37, "AMC 6", -72.0f),
        new SatellitePosition(38, "Star One C2/Brasilsat-B4", -70.0f),
        new SatellitePosition(39, "Star One C1/Brazilsat-B2", -65.0f),
        new SatellitePosition(40, "Telstar 14/Estrela do Sul 1", -63.0f),
        new SatellitePosition(41, "EchoStar 3/6/12/15", -61.5f),
        new SatellitePosition(42, "Amazonas 1/2", -61.0f),
        new SatellitePosition(43, "Intelsat 9/16", -58.0f),
        new SatellitePosition(44, "Intelsat 805", -55.5f),
        new SatellitePosition(45, "Intelsat 707", -53.0f),
        new SatellitePosition(46, "Intelsat 1R", -50.0f),
        new SatellitePosition(47, "Intelsat 14", -45.0f),
        new SatellitePosition(48, "Intelsat 11", -43.09f),
        new SatellitePosition(49, "NSS 806", -40.5f),
        new SatellitePosition(50, "NSS 10/Telstar 11N", -37.5f),
        new SatellitePosition(51, "Intelsat 903", -34.5f),
        new SatellitePosition(52, "Hispasat 1C/1D", -30.0f),
        new SatellitePosition(53, "Intelsat 907/NSS 703", -27.5f),
        new SatellitePosition(54, "Intelsat 905", -24.5f),
        new SatellitePosition(55, "NSS 7", -22.0f),
        new SatellitePosition(56, "NSS 5", -20.0f),
        new SatellitePosition(57, "Intelsat 901", -18.0f),
        new SatellitePosition(58, "Telstar 12", -15.0f),
        new SatellitePosition(59, "Atlantic Bird 1", -12.5f),
        new SatellitePosition(60, "Express AM44", -11.0f),
        new SatellitePosition(61, "Nilesat 201", -10.2f),
        new SatellitePosition(62, "Atlantic Bird 2", -8.0f),
        new SatellitePosition(63, "Atlantic Bird 4A/Nilesat 101/102/201", -7.0f),
        new SatellitePosition(64, "Atlantic Bird 3", -5.0f),
        new SatellitePosition(65, "Thor 3", -4.3f),
        new SatellitePosition(66, "Amos 2/3", -4.0f),
        new SatellitePosition(67, "Thor 5/6/Intelsat 10-02", -0.8f),
        new SatellitePosition(68, "Astra 1D", 1.8f),
        new SatellitePosition(69, "Astra 1C", 2.0f),
        new SatellitePosition(70, "Rascom QAF 1R", 2.8f),
        new SatellitePosition(71, "Eurobird 4A", 4.0f),
        new SatellitePosition(72, "Astra 1E/4A", 4.8f),
        new SatellitePosition(73, "Eutelsat W3A", 7.0f),
        new SatellitePosition(74, "Eurobird 9A/Eutelsat Ka-Sat", 9.0f),
        new SatellitePosition(75, "Eutelsat W2A/Hylas 1", 10.0f),
        new SatellitePosition(76, "Hot Bird 6/8/9", 13.0f),
        new SatellitePosition(77, "Rascom QAF 1R", 14.0f),
        new SatellitePosition(78, "Eurobird 16/Eutelsat Sesat 1/Eutelsat W2M", 15.8f),
        new SatellitePosition(79, "Astra 1H/1KR/1L/1M", 19.2f),
        new SatellitePosition(80, "Arabsat 2B", 20.0f),
        new SatellitePosition(81, "AfriStar 1", 21.0f),
        new SatellitePosition(82, "Eutelsat W6", 21.6f),
        new SatellitePosition(83, "Astra 3A/3B", 23.5f),
        new SatellitePosition(84, "Eurobird 2", 25.5f),
        new SatellitePosition(85, "Badr 4/5/6", 26.0f),
        new SatellitePosition(86, "Astra 2A/2B/2D/Eurobird 1", 28.2f),
        new SatellitePosition(87, "Arabsat 5A/Sirius 3", 30.5f),
        new SatellitePosition(88, "Africasat 2/Astra 1G/2C", 31.5f),
        new SatellitePosition(89, "Eurobird 3", 33.0f),
        new SatellitePosition(90, "Eutelsat W4/W7", 36.0f),
        new SatellitePosition(91, "Paksat 1", 38.0f),
        new SatellitePosition(92, "Hellas Sat 2", 39.0f),
        new SatellitePosition(93, "Express AM1", 40.0f),
        new SatellitePosition(94, "Turksat 2A/3A", 42.0f),
        new SatellitePosition(95, "Intelsat 12", 45.0f),
        new SatellitePosition(96, "Yamal 202", 49.0f),
        new SatellitePosition(97, "Intelsat 26", 50.0f),
        new SatellitePosition(98, "Express AM22", 53.0f),
        new SatellitePosition(99, "Insat 3E", 55.0f),
        new SatellitePosition(100, "Bonum 1", 56.0f),
        new SatellitePosition(101, "NSS 12", 57.0f),
        new SatellitePosition(102, "Intelsat 904", 60.0f),
        new SatellitePosition(103, "Intelsat 902", 62.0f),
        new SatellitePosition(104, "Intelsat 17", 63.2f),
        new SatellitePosition(105, "Intelsat 906", 64.2f),
        new SatellitePosition(106, "Intelsat 17/702", 66.0f),
        new SatellitePosition(107, "Intelsat 7/10", 68.5f),
        new SatellitePosition(108, "Eutelsat W5", 70.5f),
        new SatellitePosition(109, "Edusat/Insat 3C/4CR", 74.0f),
        new SatellitePosition(110, "ABS 1/1A/Eutelsat W75", 75.0f),
        new SatellitePosition(111, "Apstar 2R", 76.5f),
        new SatellitePosition(112, "Thaicom 5", 78.5f),
        new SatellitePosition(113, "Express AM2/MD1", 80.0f),
        new SatellitePosition(114, "Insat 2E/3B/4A", 83.0f),
        new SatellitePosition(115, "Intelsat 15", 85.2f),
        new SatellitePosition(116, "ChinaSat 5A", 87.5f),
        new SatellitePosition(117, "ST 1", 88.0f),
        new SatellitePosition(118, "Yamal 201", 90.0f),
        new SatellitePosition(119, "Measat 3/3a", 91.5f),
        new SatellitePosition(120, "ChinaSat 9", 92.2f),
        new SatellitePosition(121, "Insat 3A/4B", 93.5f),
        new SatellitePosition(122, "NSS 6", 95.0f),
        new SatellitePosition(123, "Express AM33", 96.5f),
        new SatellitePosition(124, "AsiaSat 5", 100.5f),
        new SatellitePosition(125, "Express A2", 103.0f),
        new SatellitePosition(126, "AsiaStar", 105.0f),
        new SatellitePosition(127, "AsiaSat 3S", 105.5f),
        new SatellitePosition(128, "NSS 11/Telkom 1", 108.0f),
        new SatellitePosition(129, "NSS 11/SES 7/Telkom 1", 108.2f),
        new SatellitePosition(130, "BSAT 2A/3A/3B/ChinaSat 5C/N-Sat 110", 110.0f),
        new SatellitePosition(131, "ChinaSat 5B", 110.5f),
        new SatellitePosition(132, "Koreasat 5/Palapa D", 113.0f),
        new SatellitePosition(133, "ChinaSat 6B", 115.5f),
        new SatellitePosition(134, "Koreasat 3/6", 116.0f),
        new SatellitePosition(135, "Telkom 2", 118.0f),
        new SatellitePosition(136, "AsiaSat 4", 122.2f),
        new SatellitePosition(137, "JCSAT 4A", 124.0f),
        new SatellitePosition(138, "ChinaSat 6A", 125.0f),
        new SatellitePosition(139, "ChinaSat 6A", 126.5f),
        new SatellitePosition(140, "JCSAT 3A/RA", 128.0f),
        new SatellitePosition(141, "JCSAT 5A/Vinasat 1", 132.0f),
        new SatellitePosition(142, "Apstar 6", 134.0f),
        new SatellitePosition(143, "Telstar 18", 138.0f),
        new SatellitePosition(144, "Express AM3", 140.0f),
        new SatellitePosition(145, "Superbird C2", 144.0f),
        new SatellitePosition(146, "ABS 5", 146.0f),
        new SatellitePosition(147, "JCSAT 1B", 150.0f),
        new SatellitePosition(148, "Optus D2", 152.0f),
        new SatellitePosition(149, "JCSAT 2A", 154.0f),
        new SatellitePosition(150, "Optus C1/D3", 156.0f),
        new SatellitePosition(151, "Optus D1", 160.0f),
        new SatellitePosition(152, "Superbird B2", 162.0f),
        new SatellitePosition(153, "Intelsat 8", 166.0f),
        new SatellitePosition(154, "Intelsat 5", 169.0f),
        new SatellitePosition(155, "GE 23", 172.0f),
        new SatellitePosition(156, "Intelsat 701", 180.0f)
    };
}
