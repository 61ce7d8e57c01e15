/*
 * Collects integer codes for printer settings and results in nested classes, one per topic such as
 * port, font, code page, barcode, cut mode and error. Nothing here has behaviour; every value is a
 * static final int, distinct within its group but reused across groups (0 appears in most), so a
 * number only means something together with its group.
 */
package com.garrotra.kiosk.printer;

public final class PrinterConst {
  public static final class PortType {
    public static final int USB = 2;

    public static final int BLUETOOTH = 1;

    public static final int WIFI = 0;

    public static final int COM = 3;
  }

  /**
   * Each SIZEn equals n × 16, e.g. SIZE3 = 48; SIZE0 is 0.
   */
  public static final class WidthSize {
    public static final int SIZE1 = 16;

    public static final int SIZE2 = 32;

    public static final int SIZE3 = 48;

    public static final int SIZE4 = 64;

    public static final int SIZE5 = 80;

    public static final int SIZE6 = 96;

    public static final int SIZE7 = 112;

    public static final int SIZE0 = 0;
  }

  /**
   * DEFAULT is 0 and the others are the single bits 1, 2, 4 and 8, so a bitwise OR of several,
   * e.g. BOLD | UNDERLINE = 6, keeps each one recoverable.
   */
  public static final class Font {
    public static final int UNDERLINE = 4;

    public static final int FONTB = 1;

    public static final int DEFAULT = 0;

    public static final int REVERSE = 8;

    public static final int BOLD = 2;
  }

  public static final class Unit {
    public static final int UNIT_INCH = 0;

    public static final int UNIT_MM = 1;

    public static final int UNIT_DOT = 2;
  }

  public static final class QRCode {
    public static final int CHN = 51;

    public static final int ALPH = 50;

    public static final int NUM = 49;
  }

  /**
   * ONLINE is 0 and every fault state is negative, so success and failure can be told apart by
   * sign alone.
   */
  public static final class PrinterStatus {
    public static final int EMPTYPAPER = -2;

    public static final int COVEROPEN = -1;

    public static final int OFFLINE = -3;

    public static final int ONLINE = 0;

    public static final int OTHERERROR = -4;
  }

  /**
   * Codes run from 700 to 704 but not in declaration order: HIGH 700, MIDDLE 701, LOW 702, SMALL
   * 703, NO 704.
   */
  public static final class PowerStatus {
    public static final int HIGH = 700;

    public static final int NO = 704;

    public static final int LOW = 702;

    public static final int MIDDLE = 701;

    public static final int SMALL = 703;
  }

  /**
   * Values are not contiguous: 11 to 15 are unused and USER sits apart at 255.
   */
  public static final class PageCode {
    public static final int PC737 = 9;

    public static final int PC850 = 2;

    public static final int PC437 = 0;

    public static final int KATAKANA = 1;

    public static final int WPC1250 = 10;

    public static final int PC866 = 17;

    public static final int PC858 = 19;

    public static final int PC860 = 3;

    public static final int PC852 = 18;

    public static final int TRAN = 7;

    public static final int PC863 = 4;

    public static final int PC865 = 5;

    public static final int WPC1256 = 8;

    public static final int WPC1252 = 16;

    public static final int WPC1253 = 6;

    public static final int USER = 255;
  }

  /**
   * Combined tracks have their own codes rather than OR-ed ones: TRACK1 | TRACK2 would be 3, which
   * is already TRACK3, so TRACK12 is 4.
   */
  public static final class MsrTrack {
    public static final int TRACK23 = 5;

    public static final int TRACK12 = 4;

    public static final int TRACK2 = 2;

    public static final int TRACK123 = 6;

    public static final int TRACK3 = 3;

    public static final int TRACK1 = 1;
  }

  public static final class Alignment {
    public static final int LEFT = 0;

    public static final int CENTER = 1;

    public static final int RIGHT = 2;
  }

  public static final class Barcode {
    public static final int CODE128_ZQ = 112;

    public static final int JAN13 = 104;

    public static final int CODE128 = 111;

    public static final int EAN8 = 105;

    public static final int JAN8 = 106;

    public static final int EAN13 = 103;

    public static final int CODE39 = 107;
  }

  /**
   * Holds three separate runs: ZQSIZE0–3 at 0–3, SIZE0–3 at 4–7, and the SIZE300K pair at 72 and
   * 144.
   */
  public static final class BitmapSize {
    public static final int ZQSIZE3 = 3;

    public static final int ZQSIZE2 = 2;

    public static final int ZQSIZE1 = 1;

    public static final int ZQSIZE0 = 0;

    public static final int SIZE300K144 = 144;

    public static final int SIZE300K72 = 72;

    public static final int SIZE2 = 6;

    public static final int SIZE1 = 5;

    public static final int SIZE0 = 4;

    public static final int SIZE3 = 7;
  }

  public static final class Cashbox {
    public static final int PIN5 = 1;

    public static final int PIN3 = 0;
  }

  /**
   * Connected is 0 and disconnected -1, following the same sign convention as PrinterStatus and
   * ErrorCode.
   */
  public static final class ConnectStatus {
    public static final int DISCONNECTED = -1;

    public static final int CONNECTED = 0;
  }

  /**
   * SUCCESS is 0 and every error is negative; UKERROR at -99 stands apart from the run -1 to -5.
   */
  public static final class ErrorCode {
    public static final int PORTERROR = -1;

    public static final int INVALIDPARAM = -5;

    public static final int READERROR = -3;

    public static final int SUCCESS = 0;

    public static final int NOPERMISSION = -4;

    public static final int UKERROR = -99;

    public static final int WRITEERROR = -2;
  }

  /**
   * Unlike WidthSize, these are plain steps 0 to 7 rather than multiples of 16.
   */
  public static final class HeightSize {
    public static final int SIZE1 = 1;

    public static final int SIZE2 = 2;

    public static final int SIZE3 = 3;

    public static final int SIZE4 = 4;

    public static final int SIZE5 = 5;

    public static final int SIZE6 = 6;

    public static final int SIZE7 = 7;

    public static final int SIZE0 = 0;
  }

  public static final class CutMode {
    public static final int FULLCUT = 48;

    public static final int PARTIALCUT = 49;
  }

  public static final class ImgMode {
    public static final int MODE_OVERWRITE = 0;

    public static final int MODE_XOR = 2;

    public static final int MODE_OR = 1;
  }

  public static final class BarcodeText {
    public static final int TEXT_BELOW = 2;

    public static final int TEXT_ABOVE = 1;

    public static final int TEXT_NONE = 0;
  }

  public static final class FlowControl {
    public static final int NONE = 0;

    public static final int XONXOFF = 1;

    public static final int HARDWARE = 2;
  }
}
