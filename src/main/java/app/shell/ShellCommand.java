package app.shell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One shell line run as root through the phone's su ("su -c line"), as the storage scan and the
 * format use it.
 */
public final class ShellCommand {
    private final String command;

    private ShellCommand(String command) {
        this.command = command;
    }

    public static ShellCommand of(String command) {
        return new ShellCommand(command);
    }

    /**
     * Runs the line and waits for it. Never throws: a su that cannot be started gives exit code
     * -1 with the reason as the only error line.
     */
    public Result run() {
        List<String> lines = new ArrayList<>();
        List<String> errors = Collections.synchronizedList(new ArrayList<>());
        try {
            Process process = new ProcessBuilder("su", "-c", command).start();
            process.getOutputStream().close();
            // stderr is drained on its own thread, so a full pipe cannot stall the line.
            Thread errorReader = new Thread(() -> readLines(process.getErrorStream(), errors));
            errorReader.start();
            readLines(process.getInputStream(), lines);
            int exitCode = process.waitFor();
            errorReader.join();
            return new Result(lines, errors, exitCode);
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            errors.add(String.valueOf(e.getMessage()));
            return new Result(lines, errors, -1);
        }
    }

    private static void readLines(InputStream in, List<String> out) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                out.add(line);
            }
        } catch (IOException ignored) {
            // The stream closes with the process; what was read is kept.
        }
    }

    public static final class Result {
        private final List<String> lines;
        private final List<String> errorLines;
        private final int exitCode;

        private Result(List<String> lines, List<String> errorLines, int exitCode) {
            this.lines = lines;
            this.errorLines = errorLines;
            this.exitCode = exitCode;
        }

        /** The stdout lines. */
        public List<String> getLines() {
            return lines;
        }

        /** The stderr lines. */
        public List<String> getErrorLines() {
            return errorLines;
        }

        public int getExitCode() {
            return exitCode;
        }

        public boolean isSuccess() {
            return exitCode == 0;
        }
    }
}
