package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Stand-in for the game's VertexConsumerProvider, written from the project's calls.
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    // Keeps what it is given per layer; a draw makes it the last frame, which a run can read
    class class_4598 implements class_4597 {
        private final Map<class_1921, class_4588> buffers = new LinkedHashMap<>();
        public Map<class_1921, List<class_4588.Vertex>> lastFrame = Map.of();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, key -> new class_4588());
        }

        public void method_22993() {
            Map<class_1921, List<class_4588.Vertex>> frame = new LinkedHashMap<>();
            buffers.forEach((layer, buffer) -> frame.put(layer, buffer.vertices));
            lastFrame = frame;
            buffers.clear();
        }
    }
}
