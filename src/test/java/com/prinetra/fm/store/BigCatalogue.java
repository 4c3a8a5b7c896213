/*
 * Starts a second StubServer over a temporary copy of the stub data, extended with EXTRA generated
 * books, and points the app's web host at it. Each generated book is a JSON copy of the seventh
 * book in books.json with a new id, name, class and counters. It also gets a copy of book 1007's
 * text file. The data directory reaches StubServer.start through the "stub.data" property, which
 * is cleared right after start. stop shuts the server down and calls StorePages.site() to point
 * the app back at the shared site.
 */
package com.prinetra.fm.store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prinetra.StubSite;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import stubserver.StubServer;

/**
 * A second stub site, over a copy of the stub data with 25 more finished free science-fiction books
 * ("Harbor Tales 01".."25", class 27, fewer votes than any other book): lists long enough to page.
 */
final class BigCatalogue {
    /**
     * Tests use this both as the number of added books and as a row index. With one existing book
     * in class 27, the added books sit at rows 1..EXTRA.
     */
    static final int EXTRA = 25;

    static StubServer start() throws IOException {
        // The shared stub site is brought up first; the second server and the host property are
        // set up after it.
        StubSite.server();
        Path dir = Files.createTempDirectory("stubdata");
        copy(new File("stubs/server/data"), dir.toFile());
        File booksFile = dir.resolve("books.json").toFile();
        JSONArray books = JSON.parseArray(new String(Files.readAllBytes(booksFile.toPath()), StandardCharsets.UTF_8));
        // Index 6 is the seventh book. Round-tripping it through toJSONString gives each copy its
        // own object, so changes to one do not touch the model.
        JSONObject model = books.getJSONObject(6);
        for (int i = 1; i <= EXTRA; i++) {
            JSONObject b = JSON.parseObject(model.toJSONString());
            // Ids run from 2001 to 2025, built as 2000 + i.
            String id = String.valueOf(2000 + i);
            b.put("novelid", id);
            b.put("bookname", String.format("Harbor Tales %02d", i));
            b.put("classid", "27");
            // Every popularity counter is set to i. Book 25 therefore ranks highest among the
            // added ones and book 01 lowest.
            for (String k : new String[]{"clicks", "monthclicks", "support", "yuepiao", "monthyuepiao", "redpack"}) {
                b.put(k, i);
            }
            books.add(b);
            Files.copy(dir.resolve("books/1007.txt"), dir.resolve("books/" + id + ".txt"));
        }
        Files.write(booksFile.toPath(), books.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The property must be set before start reads it. The finally clears it even if start
        // throws, so later servers use the default data.
        System.setProperty("stub.data", dir.toString());
        StubServer server;
        try {
            // Port 0 asks for any free port; the chosen one is read back with server.port() below.
            server = StubServer.start(0);
        } finally {
            System.clearProperty("stub.data");
        }
        System.setProperty("site.webhost", "booksite.test:" + server.port());
        StorePages.site = server;
        return server;
    }

    /**
     * Recursive copy: directories are recreated and their entries copied one by one. Existing
     * files at the target are replaced.
     */
    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (String name : from.list()) {
                copy(new File(from, name), new File(to, name));
            }
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Stops it and points the app back at the shared stub site. */
    static void stop(StubServer server) {
        server.stop();
        StorePages.site();
    }
}
