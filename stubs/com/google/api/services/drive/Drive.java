// Stand-in for Drive, in place of Google's servers: the files of the credential's account are kept in the folder
// <cloud>/drive/<account name> on this machine, where <cloud> is the system property "cloud.dir" or else "cloud" in
// the app's files dir. A file's id is its name; a folder in it lists with the Drive folder type.
package com.google.api.services.drive;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.model.FileList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

public class Drive {
    private final File folder;

    Drive(Builder builder) {
        String account = builder.credential.getSelectedAccountName();
        File cloud = new File(System.getProperty("cloud.dir",
                new File(builder.credential.getContext().getFilesDir(), "cloud").getPath()));
        folder = account == null ? null : new File(new File(cloud, "drive"), account);
    }

    private File folder() {
        if (folder == null) {
            throw new UncheckedIOException(new IOException("401 Unauthorized: no account"));
        }
        return folder;
    }

    /** None here. */
    public GoogleClientRequestInitializer getGoogleClientRequestInitializer() {
        return null;
    }

    public Files files() {
        return new Files();
    }

    public static class Builder {
        final GoogleAccountCredential credential;

        /**
         * The transport and JSON factory are ignored because no request leaves this machine;
         * Google's builder uses both to send requests.
         */
        public Builder(HttpTransport transport, GsonFactory jsonFactory, GoogleAccountCredential credential) {
            this.credential = credential;
        }

        /**
         * The name is dropped here; Google's client sends it in the user agent.
         */
        public Builder setApplicationName(String applicationName) {
            return this;
        }

        public Drive build() {
            return new Drive(this);
        }
    }

    public class Files {
        /** Stores the content under the metadata's name. */
        public Create create(com.google.api.services.drive.model.File metadata, InputStreamContent content) {
            return new Create(metadata, content);
        }

        public List list() {
            return new List();
        }

        public class Create extends AbstractGoogleClientRequest<com.google.api.services.drive.model.File> {
            private final com.google.api.services.drive.model.File metadata;
            private final InputStreamContent content;

            Create(com.google.api.services.drive.model.File metadata, InputStreamContent content) {
                this.metadata = metadata;
                this.content = content;
            }

            @Override
            public com.google.api.services.drive.model.File execute() {
                File target = new File(folder(), metadata.getName());
                try (InputStream in = content.getInputStream()) {
                    folder().mkdirs();
                    // A file of the same name is overwritten, while in Drive each create makes a
                    // new file with its own id even when the name repeats.
                    java.nio.file.Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return new com.google.api.services.drive.model.File().setId(target.getName())
                        .setName(target.getName()).setMimeType(metadata.getMimeType());
            }
        }

        /** The files in the account's folder. */
        public class List extends AbstractGoogleClientRequest<FileList> {
            @Override
            public FileList execute() {
                java.util.List<com.google.api.services.drive.model.File> files = new ArrayList<>();
                // Every entry comes back at once, with no query or paging, whereas Drive's list
                // returns pages of the account's files.
                File[] entries = folder().listFiles();
                if (entries != null) {
                    for (File entry : entries) {
                        files.add(new com.google.api.services.drive.model.File().setId(entry.getName())
                                .setName(entry.getName())
                                .setMimeType(entry.isDirectory() ? "application/vnd.google-apps.folder" : null));
                    }
                }
                return new FileList(files);
            }
        }
    }
}
