package cdv.shapingba.mobilestation.upload;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * Uploads files to the media server over FTP, in a folder per type and user. Setting
 * shapingba.ftp (an ftp://user:password@host:port URL) points it elsewhere.
 */
public class FTPUpload {

    public enum Type {
        IMAGE("image", ".png");

        final String folder;
        final String suffix;

        Type(String folder, String suffix) {
            this.folder = folder;
            this.suffix = suffix;
        }
    }

    /**
     * Stores the stream as a new file and returns its path on the server, as /image/12/….png;
     * null when the server refuses the login or the file.
     */
    public static String ftpUpload(String uid, Type type, InputStream in) throws IOException {
        URI server = URI.create(System.getProperty("shapingba.ftp", "ftp://user:password@media.example:21"));
        String[] account = server.getUserInfo().split(":", 2);
        FTPClient ftp = new FTPClient();
        try {
            ftp.connect(server.getHost(), server.getPort() < 0 ? FTP.DEFAULT_PORT : server.getPort());
            if (!ftp.login(account[0], account[1])) {
                return null;
            }
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            ftp.enterLocalPassiveMode();
            String dir = "/" + type.folder + "/" + uid;
            for (String folder : dir.substring(1).split("/")) {
                if (!ftp.changeWorkingDirectory(folder)) {
                    ftp.makeDirectory(folder);
                    if (!ftp.changeWorkingDirectory(folder)) {
                        return null;
                    }
                }
            }
            String name = System.currentTimeMillis() + type.suffix;
            if (!ftp.storeFile(name, in)) {
                return null;
            }
            ftp.logout();
            return dir + "/" + name;
        } finally {
            if (ftp.isConnected()) {
                ftp.disconnect();
            }
        }
    }
}
