/*
 * Keeps a set of T in memory and persists it to one JSON file. The constructor builds the mapper,
 * a fair lock and a logger, then creates the file's folder, lets the subclass configure the mapper
 * and loads the file into the cache. save, remove and removeAll change the set under the lock and
 * mark it dirty. The scheduled writeCache writes the whole set only when it is dirty. save and
 * list return shallow copies made with newInstanceForCopy and BeanUtils.copyProperties.
 */
package com.fensabex.juststoredomain.components.interfaces.sharepoint;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.scheduling.annotation.Scheduled;

public abstract class FileRepositoryBase<T> implements FileStore<T> {

    /**
     * Membership follows the equals and hashCode of T. When save gets an object equal to one
     * already cached, HashSet.add keeps the existing element and the new one is not stored.
     */
    private volatile Set<T> cache = new HashSet<>();
    private ObjectMapper mapper;

    private Logger logger;

    /**
     * Every change sets this flag, and only a successful write clears it, so a failed write is
     * tried again on the next run.
     */
    private volatile boolean dirty = false;

    private ReentrantLock lock;

    /**
     * The abstract getters run here, before subclass fields are initialized. getLoggerName,
     * getFileLocation, customConfigureMapper and getCollectionType must therefore not depend on
     * the subclass's own instance fields.
     */
    public FileRepositoryBase() {
        mapper = new ObjectMapper();
        lock = new ReentrantLock(true);
        logger = LoggerFactory.getLogger(getLoggerName());
        init();
    }

    private void init() {
        ensureFolderExists();
        customConfigureMapper(mapper);
        readIntoCache();
    }

    private void ensureFolderExists() {
        if (!getFileLocation().getParent().toFile().exists()) {
            boolean success = getFileLocation().getParent().toFile().mkdirs();
            if (!success) {
                throw new RuntimeException("Could not create folder: " + getFileLocation().getParent());
            }
        }
    }

    protected abstract void customConfigureMapper(ObjectMapper mapper);

    /**
     * Must describe a collection of T, because readIntoCache casts the parsed result to Collection
     * and adds every element to the cache.
     */
    protected abstract TypeReference getCollectionType();

    protected abstract String getLoggerName();

    @Override
    public void removeAll() {
        lock.lock();
        try {
            cache.clear();
            dirty = true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public T save(final T object) {
        lock.lock();
        try {
            // The cache holds the caller's own instance, so later changes the caller makes to it
            // also show in the cache. The caller gets a copy back.
            cache.add(object);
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
    public void remove(final T object) {
        lock.lock();
        try {
            cache.remove(object);
            dirty = true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Set<T> list() {
        lock.lock();
        try {
            // Each element is copied, so callers cannot replace cached objects. Nested objects
            // stay shared, because the copy is shallow.
            return cache.stream().map(t -> { T newInstanceForCopy = newInstanceForCopy(); BeanUtils.copyProperties(t, newInstanceForCopy); return newInstanceForCopy; }).collect(Collectors.toSet());
        } catch (Exception e) {
            throw e;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs every 3 s, first 10 s after scheduling. Holding the lock while writing keeps changes
     * from landing in the middle of a write. After removeAll, the file is written as an empty JSON
     * array.
     */
    @Override
    @Scheduled(fixedRate = 3000, initialDelay = 10000)
    public void writeCache() {
        lock.lock();
        try {
            if (dirty) {
                try {
                    mapper.writerWithDefaultPrettyPrinter().writeValue(getFileLocation().toFile(), cache);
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
        // Runs without the lock. A missing or zero-length file leaves the cache as it is.
        if (!getFileLocation().toFile().exists() || getFileLocation().toFile().length() == 0) {
            return;
        }

        try {
            // Adds to the current cache instead of replacing it. A read error fails, so that no
            // later write overwrites the unreadable file.
            cache.addAll((Collection) mapper.readValue(getFileLocation().toFile(), getCollectionType()));
        } catch (IOException e) {
            throw new UncheckedIOException("error while reading storage file: " + getFileLocation(), e);
        }
    }
}
