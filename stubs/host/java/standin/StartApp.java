// Stand-in for the TV's launcher: starts the app under Robolectric (its host here) with the server stand-in, then
// plays a script of steps (keys, waits, pushes, voice commands, intents, activities, broadcasts, leaving the app with
// HOME and returning to it) and reports each.
// Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dscript=FILE   (FILE "-" = standard input)
package standin;

import android.content.Intent;
import android.view.KeyEvent;

import com.mineza.fui.videocarousel.activity.LunboActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        try {
            host.start(LunboActivity.class, parseIntent(System.getProperty("intent", ""), null));
            host.report("start");
            String script = System.getProperty("script", "");
            if (script.isEmpty()) {
                return;
            }
            InputStream in = "-".equals(script) ? System.in : new FileInputStream(script);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                step(host, line);
                host.report(line);
            }
        } finally {
            host.close();
        }
    }

    static void step(AppHost host, String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1].trim() : "";
        switch (parts[0]) {
            case "key":
                host.key(keyCode(rest));
                break;
            case "wait":
                host.waitFor(Long.parseLong(rest));
                break;
            case "home":
                host.leaveApp();
                break;
            case "return":
                host.returnToApp();
                break;
            case "push":
                host.push(rest);
                break;
            case "voice": {
                String[] voice = rest.split("\\s+", 2);
                host.voice(voice[0], voice.length > 1 ? voice[1] : null);
                break;
            }
            case "intent":
                host.newIntent(parseIntent(rest, host.foreground().getClass().getName()));
                break;
            case "start": {
                String[] start = rest.split("\\s+", 2);
                String name = start[0].contains(".") ? start[0]
                        : "com.mineza.fui.videocarousel.lunboapi.presentation.views.activities." + start[0];
                Class<? extends android.app.Activity> type = Class.forName(name).asSubclass(android.app.Activity.class);
                host.start(type, parseIntent(start.length > 1 ? start[1] : "", null));
                break;
            }
            case "broadcast": {
                String[] cast = rest.split("\\s+", 2);
                Intent intent = parseIntent(cast.length > 1 ? cast[1] : "", null);
                intent.setAction(cast[0]);
                host.broadcast(intent);
                break;
            }
            default:
                System.out.println("[host] unknown step: " + line);
        }
    }

    static int keyCode(String name) {
        String key = name.toUpperCase();
        if (key.matches("\\d+")) {
            return Integer.parseInt(key);
        }
        int code = KeyEvent.keyCodeFromString(key.startsWith("KEYCODE_") ? key : "KEYCODE_" + key);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            throw new IllegalArgumentException("unknown key " + name);
        }
        return code;
    }

    /** Extras as key=value pairs separated by spaces; true/false become booleans, the rest stay strings. */
    static Intent parseIntent(String extras, String className) {
        Intent intent = new Intent();
        if (className != null) {
            intent.setClassName(AppHost.context(), className);
        }
        for (String pair : extras.trim().split("\\s+")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                if ("true".equals(value) || "false".equals(value)) {
                    intent.putExtra(pair.substring(0, eq), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(pair.substring(0, eq), value);
                }
            }
        }
        return intent;
    }
}
