/*
 * Holds a run of indices as a start and a length, and tests whether an index falls inside it, with
 * both ends counted.
 */
package ui.view;

public class IndexRange {
    private int start;
    private  int length;

    public  IndexRange(){
        this(0,0);
    }

    public  IndexRange(int start,int length){
        this.start = start;
        this.length = length;
    }


    public int getLength() {
        return length;
    }

    public boolean contains(int index){
        return index >= getStart() && index <= getEnd();
    }

    public int getStart() {
        return start;
    }


    /**
     * The end is inclusive: start 3 and length 4 give 6, while length 0 gives start minus 1, so
     * contains is false for every index.
     */
    public int getEnd() {
        return getStart()+getLength()-1;
    }
}
