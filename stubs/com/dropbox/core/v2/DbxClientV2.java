// Stand-in for Dropbox's DbxClientV2, in place of Dropbox's servers. Under
// <cloud>/dropbox, where <cloud> is the system property "cloud.dir" or else "cloud" in the app's files dir, the file
// accounts.properties names the account of each access token (token=e-mail address), and each account's files are
// kept in the folder named by its address. A token not in it is refused, as by the server.
package com.dropbox.core.v2;

import android.app.ActivityThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.UploadBuilder;

public class DbxClientV2 {
    private final DbxUserFilesRequests files = new DbxUserFilesRequests();
    private final DbxUserUsersRequests users = new DbxUserUsersRequests();
    private final String accessToken;

    public DbxClientV2(String accessToken) {
        this.accessToken = accessToken;
    }

    public DbxUserFilesRequests files() {
        return files;
    }

    public DbxUserUsersRequests users() {
        return users;
    }

    private File dropbox() {
        return new File(System.getProperty("cloud.dir",
                new File(ActivityThread.currentApplication().getFilesDir(), "cloud").getPath()), "dropbox");
    }

    /** The account's e-mail address. */
    private String account() throws DbxException {
        Properties accounts = new Properties();
        try (InputStream in = new FileInputStream(new File(dropbox(), "accounts.properties"))) {
            accounts.load(in);
        } catch (IOException e) {
            // no accounts
        }
        String email = accessToken == null ? null : accounts.getProperty(accessToken);
        if (email == null) {
            throw new DbxException("invalid_access_token");
        }
        return email;
    }

    /** Dropbox's DbxUserFilesRequests (com.dropbox.core.v2.files), which the code uses without naming it. */
    public class DbxUserFilesRequests {
        /** One page with all entries. */
        public ListFolderResult listFolder(String path) throws DbxException {
            List<Metadata> entries = new ArrayList<>();
            File[] files = new File(new File(dropbox(), account()), path).listFiles();
            if (files != null) {
                for (File file : files) {
                    entries.add(new Metadata(file.getName()));
                }
            }
            return new ListFolderResult(entries, path, false);
        }

        /** No more entries after the one page. */
        public ListFolderResult listFolderContinue(String cursor) throws DbxException {
            account();
            return new ListFolderResult(Collections.emptyList(), cursor, false);
        }

        public UploadBuilder uploadBuilder(String path) throws DbxException {
            return new UploadBuilder(new File(new File(dropbox(), account()), path));
        }
    }

    /** Dropbox's DbxUserUsersRequests (com.dropbox.core.v2.users), which the code uses without naming it. */
    public class DbxUserUsersRequests {
        public FullAccount getCurrentAccount() throws DbxException {
            return new FullAccount(account());
        }
    }

    /** Dropbox's FullAccount (com.dropbox.core.v2.users), which the code uses without naming it. */
    public static class FullAccount {
        private final String email;

        FullAccount(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }
    }
}
