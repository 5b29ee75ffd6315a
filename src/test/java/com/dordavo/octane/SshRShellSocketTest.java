/*
 * Each test writes a single trusted host key with trust, then builds an SshRShellSocket and calls
 * Connect, so host-key checking and password login both run on every connection. The shared static
 * state is the running server, the saved user.home and the known_hosts path, set up once before
 * all tests and undone after. The cases are a full Connect, Send and Close cycle, a wrong
 * password, and a host whose key differs from the trusted one.
 */
package com.dordavo.octane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Collections;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The SSH server started here is a stand-in for the reader: a local Apache MINA SSHD server on
 * localhost port 22, the port SshRShellSocket uses, that runs each command it is sent. The user's
 * home, where SshRShellSocket reads .ssh/known_hosts, is a temporary folder for these tests.
 */
class SshRShellSocketTest {

    static SshServer reader;
    static String userHome;
    static Path knownHosts;

    @BeforeAll
    static void startReader() throws Exception {
        reader = SshServer.setUpDefaultServer();
        reader.setHost("localhost");
        reader.setPort(22);
        reader.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Only the user and password pair used by the passing tests is accepted, so the
        // wrong-password test fails at authentication.
        reader.setPasswordAuthenticator((user, password, session) -> "root".equals(user) && "dordavo".equals(password));
        reader.setCommandFactory(ProcessShellCommandFactory.INSTANCE);
        reader.start();
        // The old user.home is saved before it is replaced, so stopReader can restore it for later
        // tests in the same JVM.
        userHome = System.getProperty("user.home");
        Path home = Files.createTempDirectory("home");
        System.setProperty("user.home", home.toString());
        knownHosts = Files.createDirectories(home.resolve(".ssh")).resolve("known_hosts");
    }

    static void trust(PublicKey key) throws Exception {
        // Files.write truncates by default, so each call leaves exactly one known_hosts line and
        // replaces the previous test's entry.
        Files.write(knownHosts, Collections.singletonList("localhost " + PublicKeyEntry.toString(key)));
    }

    static PublicKey readerKey() throws Exception {
        return reader.getKeyPairProvider().loadKeys(null).iterator().next().getPublic();
    }

    @AfterAll
    static void stopReader() throws Exception {
        reader.stop(true);
        System.setProperty("user.home", userHome);
    }

    @Test
    void sendsCommandsAndReturnsTheirOutput() throws Exception {
        trust(readerKey());
        RShellSocket shell = new SshRShellSocket("localhost", "root", "dordavo", 5000);
        assertFalse(shell.isConnected());
        shell.Connect();
        assertTrue(shell.isConnected());
        // Command output comes back with a CR LF line ending, so the expected strings include it.
        assertEquals("first\r\n", shell.Send("echo first"));
        assertEquals("second line\r\n", shell.Send("echo second line"));
        shell.Close();
        assertFalse(shell.isConnected());
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        trust(readerKey());
        RShellSocket shell = new SshRShellSocket("localhost", "root", "wrong", 5000);
        assertThrows(OctaneSdkException.class, shell::Connect);
        assertFalse(shell.isConnected());
    }

    @Test
    void hostWhoseKeyIsNotTheKnownOneIsRefused() throws Exception {
        // A freshly generated 256-bit EC key cannot be the server's key, so known_hosts names
        // localhost with a foreign key and Connect must throw.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        trust(generator.generateKeyPair().getPublic());
        RShellSocket shell = new SshRShellSocket("localhost", "root", "dordavo", 5000);
        assertThrows(OctaneSdkException.class, shell::Connect);
        assertFalse(shell.isConnected());
    }
}
