package app.net;

public class Base64 {

    public static final char[] ALPHABET = new char[64];

    static {
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++) {
            Base64.ALPHABET[i++] = c;
        }
        for (char c = 'a'; c <= 'z'; c++) {
            Base64.ALPHABET[i++] = c;
        }
        for (char c = '0'; c <= '9'; c++) {
            Base64.ALPHABET[i++] = c;
        }
        Base64.ALPHABET[i++] = '+';
        Base64.ALPHABET[i] = '/';
    }

    public static String encode(byte[] in) {
        int encodeLen = (in.length * 4 + 2) / 3;//编码后长度
        char[] out = new char[(in.length + 2) / 3 * 4];//capacity
        int roff = 0;
        int roffend = in.length;
        for (int ioff = 0; roff < roffend; ) {
            int i0 = in[roff++] & 0xff;
            int i1 = roff < roffend ? in[roff++] & 0xff : 0;
            int i2 = roff < roffend ? in[roff++] & 0xff : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3F;
            out[ioff++] = Base64.ALPHABET[o0];
            out[ioff++] = Base64.ALPHABET[o1];
            out[ioff] = ioff < encodeLen ? Base64.ALPHABET[o2] : '=';
            out[++ioff] = ioff < encodeLen ? Base64.ALPHABET[o3] : '=';
            ioff++;
        }
        return new String(out);
    }

    public static byte[] decode(String encoded) {

        char[] in = encoded.toCharArray();
        int iOff = 0;
        int iLen = in.length;

        if (iLen % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        while (iLen > 0 && in[iOff + iLen - 1] == '=') {
            iLen--;
        }
        int oLen = (iLen * 3) / 4;
        byte[] out = new byte[oLen];
        int ip = iOff;
        int iEnd = iOff + iLen;
        int op = 0;
        while (ip < iEnd) {
            int i0 = in[ip++];
            int i1 = in[ip++];
            int i2 = ip < iEnd ? in[ip++] : 'A';
            int i3 = ip < iEnd ? in[ip++] : 'A';
            if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            int b0 = Base64.DECODE_TABLE[i0];
            int b1 = Base64.DECODE_TABLE[i1];
            int b2 = Base64.DECODE_TABLE[i2];
            int b3 = Base64.DECODE_TABLE[i3];
            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            int o0 = (b0 << 2) | (b1 >>> 4);
            int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
            int o2 = ((b2 & 3) << 6) | b3;
            out[op++] = (byte) o0;
            if (op < oLen) {
                out[op++] = (byte) o1;
            }
            if (op < oLen) {
                out[op++] = (byte) o2;
            }
        }
        return out;
    }

    public static final byte[] DECODE_TABLE = new byte[128];

    static {
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 0; i < Base64.ALPHABET.length; i++) {
            DECODE_TABLE[Base64.ALPHABET[i]] = (byte) i;
        }
    }

}
