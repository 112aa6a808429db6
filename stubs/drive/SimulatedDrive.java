/*
 * Stand-in for the drive (a device): a simulated drive that answers the app's Bluetooth frames.
 * It is not part of the app; tests and the start command connect it to the app's socket.
 */
package drive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds a value for every parameter of the parameter database it is started with, answers each
 * request frame with one reply frame, in order, and takes firmware updates page by page.
 */
public class SimulatedDrive implements Runnable {

    /** The name and address the drive announces to discovery. */
    public static final String NAME = "Simulated drive";
    public static final String ADDRESS = "00:11:22:33:44:55";

    /** Error codes of the drive, as error_code.ddt names them. */
    public static final int NO_PARAMETER = 0x1001;
    public static final int BELOW_MINIMUM = 0x7006;
    public static final int ABOVE_MAXIMUM = 0x7007;

    private static class Parameter {
        boolean number; // FIX_2B or FIX_4B; false for text and lists
        long value;
        long min = Long.MIN_VALUE;
        long max = Long.MAX_VALUE;
        byte[] data = new byte[0];
    }

    private final Map<String, Parameter> parameters = new HashMap<String, Parameter>();
    private final TreeMap<Long, byte[]> flash = new TreeMap<Long, byte[]>();
    private final List<Integer> deviceIds = new ArrayList<Integer>();
    private InputStream in;
    private OutputStream out;
    private Thread thread;
    private volatile boolean running;
    private volatile boolean silent;
    private boolean loader;
    private final String firmware = "APP 03V08";

    /** Starts with the parameters and default values of a parameter database (GBK, header line). */
    public SimulatedDrive(InputStream database) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(database, "gbk"));
        reader.readLine();
        String line;
        while ((line = reader.readLine()) != null) {
            String[] f = line.split(";");
            if (f.length < 9) {
                continue;
            }
            Parameter p = new Parameter();
            int decimals = Integer.parseInt(f[8].trim());
            if (f[4].startsWith("FIX")) {
                p.number = true;
                p.value = parse(f[3], f[7].trim(), decimals);
                if (!f[5].trim().equals("--")) {
                    p.min = parse(f[3], f[5].trim(), decimals);
                    p.max = parse(f[3], f[6].trim(), decimals);
                }
            } else {
                p.data = f[7].trim().getBytes("US-ASCII");
            }
            parameters.put(f[1], p);
        }
        parameters.put("P-0-1053.0.196", new Parameter()); // the list a PF request reads, empty at start
    }

    private static long parse(String format, String text, int decimals) {
        if (format.equals("HEX")) {
            return Long.parseLong(text.substring(2), 16);
        }
        if (format.equals("BIN")) {
            return Long.parseLong(text, 2);
        }
        return Math.round(Double.parseDouble(text) * Math.pow(10, decimals));
    }

    /** Connects the drive to the app: it reads the app's frames from in and replies on out. */
    public synchronized void attach(InputStream in, OutputStream out) {
        close();
        this.in = in;
        this.out = out;
        running = true;
        thread = new Thread(this, "simulated drive");
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops the drive's thread. */
    public synchronized void close() {
        running = false;
        if (thread != null) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    /** A silent drive reads the frames and answers none. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public synchronized void set(String ident, long value) {
        parameters.get(ident).value = value;
    }

    public synchronized long get(String ident) {
        return parameters.get(ident).value;
    }

    /**
     * Sets a list parameter to 4-byte entries, as the drive lists parameters: number (bit 15 set for
     * P), element and set, e.g. 0x8000 | 4101 | 1 << 16 for P-0-4101.0.1.
     */
    public synchronized void setList(String ident, int... entries) {
        byte[] data = new byte[entries.length * 4];
        for (int i = 0; i < entries.length; i++) {
            System.arraycopy(littleEndian(entries[i], 4), 0, data, 4 * i, 4);
        }
        parameters.get(ident).data = data;
    }

    /** Adds a device id to the configuration list the firmware loader reports. */
    public synchronized void addDeviceId(int id) {
        deviceIds.add(id);
    }

    /** Reads n bytes of flash from address on; bytes never written read 0xFF. */
    public synchronized byte[] readFlash(long address, int n) {
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) 0xFF;
            Map.Entry<Long, byte[]> page = flash.floorEntry(address + i);
            if (page != null && address + i - page.getKey() < page.getValue().length) {
                result[i] = page.getValue()[(int) (address + i - page.getKey())];
            }
        }
        return result;
    }

    @Override
    public void run() {
        byte[] frame = new byte[1024];
        int n = 0;
        try {
            while (running) {
                if (in.available() == 0) {
                    Thread.sleep(2);
                    continue;
                }
                int b = in.read();
                if (n == 0 && b != 2) {
                    continue;
                }
                frame[n++] = (byte) b;
                if (n >= 4 && n == (frame[3] & 0xFF) + 8) {
                    byte[] reply = answer(frame, n);
                    n = 0;
                    if (reply != null && !silent) {
                        out.write(reply);
                        out.flush();
                    }
                }
            }
        } catch (IOException e) {
            running = false;
        } catch (InterruptedException e) {
            running = false;
        }
    }

    private synchronized byte[] answer(byte[] f, int n) {
        int service = f[5] & 0xFF;
        if (service == 0x13 || service == 0x1C) {
            int number = (int) fromLittleEndian(f, 12, 2) & 0x7FFF;
            String ident = String.format("P-0-%04d.0.%d", number, f[14] & 0xFF);
            Parameter p = parameters.get(ident);
            if (p == null) {
                return error(f, NO_PARAMETER);
            }
            if (service == 0x1C) {
                byte[] reply = write(f, n, p);
                if (ident.equals("P-0-1053.0.120")) {
                    // the running direction (1 = reverse) follows bit 2 of the control word
                    parameters.get("P-0-1098.0.1").value = (p.value >> 2) & 1;
                }
                return reply;
            }
            if (!p.number) {
                byte[] data = new byte[4 + p.data.length];
                data[0] = (byte) p.data.length;
                data[1] = (byte) (p.data.length >> 8);
                data[2] = data[0];
                data[3] = data[1];
                System.arraycopy(p.data, 0, data, 4, p.data.length);
                return reply(f, 0, data);
            }
            int attribute = f[9] & 0xFF;
            long value = attribute == 0x34 ? p.max : attribute == 0x2C ? p.min : p.value;
            return reply(f, 0, littleEndian(value, 4));
        }
        return update(f, n);
    }

    private byte[] write(byte[] f, int n, Parameter p) {
        int size = n - 16;
        if (!p.number) {
            p.data = new byte[size];
            System.arraycopy(f, 16, p.data, 0, size);
            return reply(f, 0, new byte[4]);
        }
        long value = fromLittleEndian(f, 16, size);
        if (p.min < 0 && size > 0 && f[15 + size] < 0) {
            value -= 1L << (8 * size); // signed parameter: two's complement
        }
        if (value < p.min) {
            return error(f, BELOW_MINIMUM);
        }
        if (value > p.max) {
            return error(f, ABOVE_MAXIMUM);
        }
        p.value = value;
        return reply(f, 0, new byte[4]);
    }

    /** Answers the firmware loader's services. */
    private byte[] update(byte[] f, int n) {
        int command = f[10] & 0xFF;
        if ((f[5] & 0xFF) == 0x00) {
            return reply(f, 0, (loader ? "FWL 01.00" : firmware).getBytes());
        }
        switch (command) {
        case 0x90:
            loader = true; // shut down into the loader
            break;
        case 0xA0:
            byte[] list = new byte[2 + 24 * deviceIds.size()];
            for (int i = 0; i < deviceIds.size(); i++) {
                System.arraycopy(littleEndian(deviceIds.get(i), 4), 0, list, 2 + 24 * i + 20, 4);
            }
            return reply(f, 0, list);
        case 0x96:
            long address = fromLittleEndian(f, 11, 4);
            byte[] page = new byte[n - 16];
            System.arraycopy(f, 16, page, 0, page.length);
            flash.put(address, page);
            break;
        case 0x91:
            loader = false; // reboot into the application
            break;
        case 0x9F:
            return null; // the app clears its queue itself after an error reset
        default:
            break;
        }
        return reply(f, 0, new byte[0]);
    }

    private static byte[] littleEndian(long value, int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (value >> (8 * i));
        }
        return data;
    }

    private static long fromLittleEndian(byte[] f, int at, int size) {
        long value = 0;
        for (int i = size - 1; i >= 0; i--) {
            value = (value << 8) | (f[at + i] & 0xFF);
        }
        return value;
    }

    private static byte[] error(byte[] f, int code) {
        return reply(f, 1, littleEndian(code, 4));
    }

    /** A reply: header, status at byte 9, data from byte 12; its length is 4 more than the data. */
    private static byte[] reply(byte[] f, int status, byte[] data) {
        byte[] r = new byte[12 + data.length];
        r[4] = 8;
        r[5] = f[5];
        r[6] = (byte) 0x80;
        r[7] = 0x7F;
        r[8] = f[8];
        r[9] = (byte) status;
        r[10] = f[10];
        r[11] = f[11];
        System.arraycopy(data, 0, r, 12, data.length);
        return seal(r, data.length + 4);
    }

    /** Start byte, length bytes and checksum; the frame is length + 8 bytes long. */
    private static byte[] seal(byte[] r, int length) {
        r[0] = 2;
        r[2] = (byte) length;
        r[3] = (byte) length;
        int sum = 2;
        for (int i = 2; i < r.length; i++) {
            sum += r[i];
        }
        r[1] = (byte) (256 - (sum & 0xFF));
        return r;
    }
}
