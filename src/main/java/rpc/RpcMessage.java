package rpc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A call into the engine, sent with {@code NvEventQueueActivity.sendRPC}: one ordered list of values
 * whose first element is the call's name ({@code ns_method}); each writer appends the next value.
 * A message made without a name takes the first String written to it (or setName) as its name.
 */
public class RpcMessage {
    private final List<Object> values = new ArrayList<>();

    public RpcMessage() {
    }

    public RpcMessage(String name) {
        values.add(name);
    }

    public RpcMessage(String namespace, String method) {
        this(namespace + "_" + method);
    }

    /**
     * Named after the owner's namespace: {@code new RpcMessage(this, "getData")} inside
     * {@code @RpcNamespace(namespace = "x")} is {@code x_getData}.
     */
    public RpcMessage(Object owner, String method) {
        this(EventBus.namespaceOf(owner.getClass()) + "_" + method);
    }

    public void setName(String name) {
        if (values.isEmpty()) {
            values.add(name);
        } else {
            values.set(0, name);
        }
    }

    public void putInt(int value) {
        values.add(value);
    }

    public void putString(String value) {
        values.add(value);
    }

    public void putBoolean(boolean value) {
        values.add(value);
    }

    // The other spellings callers use for putInt and putBoolean.
    public void writeInt(int value) { putInt(value); }
    public void addInt(int value) { putInt(value); }
    public void addParam(int value) { putInt(value); }
    public void writeString(String value) { putString(value); }
    public void addArg(int value) { putInt(value); }
    public void add(int value) { putInt(value); }
    public void writeBoolean(boolean value) { putBoolean(value); }
    public void add(boolean value) { putBoolean(value); }

    public void setFloat(float value) {
        values.add(value);
    }

    public void writeValue(Object value) {
        values.add(value);
    }

    public String getName() {
        return values.isEmpty() ? null : String.valueOf(values.get(0));
    }

    /** The values after the name, in the order they were written. */
    public List<Object> getArgs() {
        return values.isEmpty() ? Collections.emptyList() : Collections.unmodifiableList(values.subList(1, values.size()));
    }

    // spellings the sources call
    public void setAction(String name) { setName(name); }
    public void setMethod(String name) { setName(name); }
    public void setEvent(String name) { setName(name); }
    public void put(int value) { putInt(value); }
    public void setId(int value) { putInt(value); }
    public void setPointId(int value) { putInt(value); }
    public void setRoomId(int value) { putInt(value); }
    public void setGameId(int value) { putInt(value); }
    public void setArg(int value) { putInt(value); }
    public void addBoolean(boolean value) { putBoolean(value); }
    public void setWon(boolean value) { putBoolean(value); }
    public void setResult(boolean value) { putBoolean(value); }
    public void addString(String value) { putString(value); }
    public void setComment(String value) { putString(value); }
    public void setRating(float value) { setFloat(value); }
    public void addArgument(int value) { putInt(value); }
    public void setValue(int value) { putInt(value); }
    public void setSum(int value) { putInt(value); }
    public void addValue(String value) { putString(value); }
    public void add(String value) { putString(value); }
    public void setString(String value) { putString(value); }
    public void addBool(boolean value) { putBoolean(value); }
    public void setBet(int value) { putInt(value); }
    public void setType(int value) { putInt(value); }
    public void setContactNumber(int value) { putInt(value); }
    public void setParam(int value) { putInt(value); }
    public void setPrizeIndex(int value) { putInt(value); }
    public void addId(int value) { putInt(value); }
    public void setCaseId(int value) { putInt(value); }
    public void setEndpoint(String name) { setName(name); }
}
