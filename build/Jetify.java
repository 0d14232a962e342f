// Rewrites a pre-AndroidX library (an .aar or .jar) to the AndroidX names with Google's jetifier
// (com.android.tools.build.jetifier:jetifier-processor), as the Android Gradle plugin does for
// android.enableJetifier. Run by build/aapt-res.sh: java -cp "<jetifier jars>/*" Jetify.java IN OUT
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
