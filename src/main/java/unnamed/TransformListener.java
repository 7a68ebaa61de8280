package unnamed;

/**
 * Overloads cover translation alone, with scale added, or with scale and rotation.
 */
public interface TransformListener {

    void onTransform(float translateX, float translateY);

    void onTransform(float translateX, float translateY, float scale);

    void onTransform(float translateX, float translateY, float scale, float rotate);
}
