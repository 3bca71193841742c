/*
 * List seeded with two maps of shader program handles. Each map starts with program 0 and with the
 * position, inputImageTexture and inputTextureCoordinate locations at -1 as placeholders.
 */
package app.effects.engine;

import java.util.ArrayList;
import java.util.HashMap;

class ProgramParamsList extends ArrayList<HashMap<String, Integer>> {
    private final ProgramParams owner;

    ProgramParamsList(ProgramParams programParams, int capacity) {
        super(capacity);
        this.owner = programParams;
        for (int index = 0; index < 2; index++) {
            HashMap<String, Integer> hashMap = new HashMap<>();
            hashMap.put("program", Integer.valueOf(0));
            hashMap.put("position", Integer.valueOf(-1));
            hashMap.put("inputImageTexture", Integer.valueOf(-1));
            hashMap.put("inputTextureCoordinate", Integer.valueOf(-1));
            add(hashMap);
        }
    }
}
