package unnamed;

/**
 * A key formed by two classes.
 */
public class MultiClassKey{
    /**
     * Both fields can change through set, so changing a key already stored in a hash map changes
     * its hash and loses it.
     */
    private Class<?> first;
    private Class<?> second;

    /**
     * Leaves both classes null; call set before using this as a key.
     */
    public MultiClassKey(){}

    public MultiClassKey(Class<?> first, Class<?> second){
        set(first, second);
    }//MultiClassKey(Class, Class)

    /**
     * Set the internal classes again
     * @param first The first class
     * @param second The second
     */
    public void set(Class<?> first, Class<?> second){
        this.first = first;
        this.second = second;
    }//set(Class, Class)

    @Override
    public String toString(){
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }//toString

    /**
     *
     * @param o The object to check against, usually another {@code MultiClassKey}
     * @return {@code true} if the object are exact matches
     */
    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(o == null){
            return false;
        }//if

        if(getClass() != o.getClass()) return false;
        MultiClassKey other = (MultiClassKey) o;
        if(!(first.equals(other.first))){ return false; }
        if(!(second.equals(other.second))){ return false; }
        return true;
    }//equals(Object)

    /**
     * Combines both class hash codes using a multiplier of 31.
     * @return A hash code.
     */
    @Override
    public int hashCode(){
        // Order matters: 31*h(A)+h(B) differs from 31*h(B)+h(A), so (A, B) and (B, A) are distinct
        // keys.
        int hash = first.hashCode();
        return 31 * hash + second.hashCode();
    }//hashCode()
}//MultiClassKey
