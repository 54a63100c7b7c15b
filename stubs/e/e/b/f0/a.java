// Stand-in for Dropbox's DbxClientV2 (com.dropbox.core.v2, minified e.e.b.f0.a), in place of Dropbox's servers. Under
// <cloud>/dropbox, where <cloud> is the system property "cloud.dir" or else "cloud" in the app's files dir, the file
// accounts.properties names the account of each access token (token=e-mail address), and each account's files are
// kept in the folder named by its address. A token not in it is refused, as by the server.
package e.e.b.f0;

import android.app.ActivityThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import e.e.b.f0.i.a0;
import e.e.b.f0.i.r;
import e.e.b.f0.i.v;
import e.e.b.i_2;

public class a {
    /** files(). */
    public final Files a_5 = new Files();
    /** users(). */
    public final Users b = new Users();
    private final String accessToken;

    public a(String accessToken) {
        this.accessToken = accessToken;
    }

    private File dropbox() {
        return new File(System.getProperty("cloud.dir",
                new File(ActivityThread.currentApplication().getFilesDir(), "cloud").getPath()), "dropbox");
    }

    /** The account's e-mail address. */
    private String account() throws i_2 {
        Properties accounts = new Properties();
        try (InputStream in = new FileInputStream(new File(dropbox(), "accounts.properties"))) {
            accounts.load(in);
        } catch (IOException e) {
            // no accounts
        }
        String email = accessToken == null ? null : accounts.getProperty(accessToken);
        if (email == null) {
            throw new i_2("invalid_access_token");
        }
        return email;
    }

    /** Dropbox's DbxUserFilesRequests, which the code uses without naming it. */
    public class Files {
        /** listFolder: one page with all entries. */
        public r a(String path) throws i_2 {
            List<v> entries = new ArrayList<>();
            File[] files = new File(new File(dropbox(), account()), path).listFiles();
            if (files != null) {
                for (File file : files) {
                    entries.add(new v(file.getName()));
                }
            }
            return new r(entries, path, false);
        }

        /** listFolderContinue: no more entries after the one page. */
        public r b(String cursor) throws i_2 {
            account();
            return new r(Collections.emptyList(), cursor, false);
        }

        /** uploadBuilder. */
        public a0 c(String path) throws i_2 {
            return new a0(new File(new File(dropbox(), account()), path));
        }
    }

    /** Dropbox's DbxUserUsersRequests, which the code uses without naming it. */
    public class Users {
        /** getCurrentAccount. */
        public FullAccount a() throws i_2 {
            return new FullAccount(account());
        }
    }

    /** Dropbox's FullAccount, which the code uses without naming it. */
    public static class FullAccount {
        /** The e-mail address. */
        public final String c;

        FullAccount(String email) {
            this.c = email;
        }
    }
}
