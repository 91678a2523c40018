/*
 * Static file utilities: MD5 verification, recursive deletion, readable size strings, free space
 * and block-rounded folder size through StatFs, and reading a whole file into bytes. The methods
 * share no state. getDirectorySize(File) looks up the block size once and hands it to the
 * recursive overload.
 */
package miveren.hlibs.android.helper;

import android.os.StatFs;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Storages {
    /**
     * Returns false for an empty expected digest, a null file, or a digest that cannot be
     * computed; hex case is ignored, so uppercase input still matches.
     */
    public static boolean checkMD5(String md5, File updateFile) {
        if (TextUtils.isEmpty(md5) || updateFile == null) {

            return false;

        }
        String calculatedDigest = calculateMD5(updateFile);
        if (calculatedDigest == null) {

            return false;

        }
        return calculatedDigest.equalsIgnoreCase(md5);

    }
    /**
     * Hashes the file in 8 KB chunks; it returns null if MD5 is unavailable or the file cannot be
     * opened, but a read error becomes a RuntimeException.
     */
    public static String calculateMD5(File updateFile) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        InputStream is;
        try {
            is = new FileInputStream(updateFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        byte[] buffer = new byte[8192];
        int read = 0;
        try {
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            // Signum 1 reads the digest as unsigned, so the hex text never has a minus sign.
            BigInteger bigInt = new BigInteger(1, md5sum);
            // toString(16) drops leading zeros; padding to width 32 with spaces and turning those
            // spaces into '0' restores them, so "f3a" becomes 29 zeros followed by "f3a".
            String output = String.format("%32s", bigInt.toString(16)).replace(' ', '0');
            return output;
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Depth-first, so children go before their folder, which can only be deleted once empty;
     * listFiles is null for a plain file, which ends the recursion.
     */
    private static void deleteDirectory(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteDirectory(child);
            }
        }
        file.delete();
    }

    public static void deleteRescure(String path) {
        deleteDirectory(new File(path));
    }
    /**
     * Sizes use integer division: 500 gives "500", 5,000,000 gives "4,882KB", and 20,000,000 gives
     * 19531 KB, which reaches the threshold and becomes "19MB".
     */
    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            // stay in KB up to 10240 KB before switching to MB
            if (size >= 10240) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Inserts commas from the right every three digits; for example, "19531" gets a comma at
        // offset 2 and becomes "19,531".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    /**
     * Free bytes available to the app, computed as block size times available blocks.
     */
    public static long getAvailableSize(File folder) {
        StatFs statFs = new StatFs(folder.getPath());
        long blockSize = statFs.getBlockSizeLong();
        long blockCount = statFs.getAvailableBlocksLong();
        return blockSize * blockCount;
    }

    public static long getDirectorySize(File root) {
        StatFs statFs = new StatFs(root.getAbsolutePath());
        long blockSize = statFs.getBlockSizeLong();
        return getDirectorySize(root, blockSize);
    }
    /**
     * Any IOException, including a missing file, yields an empty array rather than an exception.
     */
    public static byte[] readAllByte(String path) {
        byte[] bytes;
        try (InputStream inputStream = new FileInputStream(path)) {
            byte[] buf;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            buf = new byte[1024];
            int n;
            while ((n = inputStream.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            bytes = bos.toByteArray();
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * With a 4096-byte block, a 5000-byte file counts as 8192 and an empty file as 4096.
     * Directories add only their contents, and a plain-file argument yields 0.
     */
    public static long getDirectorySize(File fileOrDirectory, long blockSize) {
        long result = 0;
        File[] children = fileOrDirectory.listFiles();
        if (children != null) {
            for (File child : children) {
                // files are counted in whole blocks
                result += child.isDirectory() ? getDirectorySize(child, blockSize)
                        : (child.length() / blockSize + 1) * blockSize;
            }
        }
        return result;
    }
}
