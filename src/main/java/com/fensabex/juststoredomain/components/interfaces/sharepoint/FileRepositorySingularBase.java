package com.fensabex.juststoredomain.components.interfaces.sharepoint;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * Base class for implementing the file store for a single object
 * @param <T> type of the object
 */
public abstract class FileRepositorySingularBase<T> implements FileStoreSingular<T> {

    /**
     * Holds one object of T and mirrors it to a JSON file. Changes only mark it dirty, and
     * writeCache flushes it.
     */
    private volatile T cache;
    private ObjectMapper mapper;

    private Logger logger;

    private volatile boolean dirty = false;

    private ReentrantLock lock;

    public FileRepositorySingularBase() {
        mapper = new ObjectMapper();
        lock = new ReentrantLock(true);
        logger = LoggerFactory.getLogger(getLoggerName());
        // The constructor calls abstract methods before subclass fields are initialised, so
        // implementations must not depend on them.
        init();
    }

    private void init() {
        // The mapper is configured before the first read uses it.
        customConfigureMapper(mapper);
        readIntoCache();
    }

    protected abstract void customConfigureMapper(ObjectMapper mapper);

    protected abstract Class<T> getClassType();

    protected abstract String getLoggerName();

    @Override
    public T save(final T object) {
        lock.lock();
        try {
            // The caller's own instance is stored; the caller gets a copy back.
            cache = object;
            dirty = true;
            T newInstanceForCopy = newInstanceForCopy();
            BeanUtils.copyProperties(object, newInstanceForCopy);
            return newInstanceForCopy;
        } finally {
            lock.unlock();
        }
    }

    /**
     * get an empty instance of this object. it is up to the implementing class to ensure that the correct type is returned
     * @return an empty instance of T
     */
    protected abstract T newInstanceForCopy();

    @Override
    public void remove() {
        lock.lock();
        try {
            // Removal resets to an empty instance rather than null, so get still has a source to
            // copy.
            cache = newInstanceForCopy();
            dirty = true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public T get() {
        lock.lock();
        try {
            T newInstanceForCopy = newInstanceForCopy();
            BeanUtils.copyProperties(cache, newInstanceForCopy);
            return newInstanceForCopy;
        } catch (Exception e) {
            throw e;
        } finally {
            lock.unlock();
        }
    }

    @Override
    @Scheduled(fixedRate = 3000)
    public void writeCache() {
        lock.lock();
        try {
        if (dirty) {
            try {
                // The parent folder is created here because the constructor does not create it.
                getFileLocation().getParent().toFile().mkdirs();
                mapper.writerWithDefaultPrettyPrinter().writeValue(getFileLocation().toFile(), cache);
                // Stays dirty on an IOException, so the next run retries.
                dirty = false;
            } catch (IOException e) {
                logger.error("error while writing storage file: ", e);
            }
        }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void readIntoCache() {
        if (!getFileLocation().toFile().exists() || getFileLocation().toFile().length() == 0) {
            // A missing or empty file gives an empty instance.
            cache = newInstanceForCopy();
            return;
        }

        try {
            // Replaces the cached object. On a read error the cache keeps its previous value, or
            // an empty instance if it had none.
            cache = mapper.readValue(getFileLocation().toFile(), getClassType());
        } catch (IOException e) {
            logger.error("error while reading storage file: ", e);
            if (cache == null) {
                cache = newInstanceForCopy();
            }
        }
    }
}
